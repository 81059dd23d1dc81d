package unnamed;

public final class UnexpectedBranchException extends RuntimeException {
}
