package unnamed;

import com.veldeza.games.NativeAdActivity;

import java.io.Serializable;

public abstract class MethodBinding implements Serializable {
	public final Object target;
	public final String methodName;
	public final Class targetClass;
	public final boolean direct;
	public transient CacheHolder cache;
	public final String methodSignature;

	public MethodBinding(Object target_, boolean direct_) {
		target = target_;
		targetClass = NativeAdActivity.class;
		methodName = "next";
		methodSignature = "next(Landroid/view/View;)V";
		direct = direct_;
	}

	public final BindingHandle createBinding() {
		Class klass = targetClass;
		if (klass == null) return null;
		if (direct) {
			return new DirectBindingHandle(klass);
		} else {
			return new ReflectiveBindingHandle(klass);
		}
	}
}
