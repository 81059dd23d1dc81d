/*
 * Serializable base that pairs a target object with a fixed description of the method next(View)
 * on NativeAdActivity. It turns the class into a Kotlin declaration container; cache is transient,
 * so it is not serialized.
 */
package unnamed;

import com.veldeza.games.NativeAdActivity;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class MethodBinding implements Serializable {
	public final Object target;
	public final String methodName;
	public final Class targetClass;
	public final boolean direct;
	public transient KCallable cache;
	public final String methodSignature;

	public MethodBinding(Object target_, boolean direct_) {
		target = target_;
		targetClass = NativeAdActivity.class;
		methodName = "next";
		methodSignature = "next(Landroid/view/View;)V";
		direct = direct_;
	}

	public final KDeclarationContainer createBinding() {
		Class klass = targetClass;
		if (klass == null) return null;
		// If direct is set, the class is viewed as a Kotlin package; otherwise it is viewed as a
		// Kotlin class.
		if (direct) {
			return Reflection.getOrCreateKotlinPackage(klass);
		} else {
			return Reflection.getOrCreateKotlinClass(klass);
		}
	}
}
