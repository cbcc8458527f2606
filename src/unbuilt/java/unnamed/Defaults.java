package unnamed;

public abstract class  Defaults {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // Reading the field makes sure Config is initialized
        int ignored = Config.value;
    }
}
