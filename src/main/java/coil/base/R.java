package coil.base;

/**
 * Resource identifiers used by the Coil library.
 */
public final class R {
  private R() {}

  public static final class id {
    public static int coil_request_manager = 0x7f08004e;
    private id() {}
  }
}
