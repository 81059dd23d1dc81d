package unnamed;

public enum SubHeaderType {
    RECORD("RR");

    public final byte[] bytes;

    SubHeaderType(String name) {
        bytes = name.getBytes(Encodings.DEFAULT);
    }
}
