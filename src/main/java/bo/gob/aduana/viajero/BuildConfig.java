package bo.gob.aduana.viajero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "bo.gob.aduana.viajero";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ANBViajeros";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1";
}
