/*
 * Factory whose mode picks how a view model is made: mode 0 creates one for the requested class
 * through ViewModelCreator, and any other mode returns a new SimpleViewModel whatever the class.
 * INSTANCE uses mode 0.
 */
package unnamed;

public final class ResultProviderFactory implements ModelLoaderFactory {
    public static final ResultProviderFactory INSTANCE = new ResultProviderFactory(0);
    public final int mode;

    public ResultProviderFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final ViewModelBase create(ModelClass modelClass, ResultBase extras) {
        switch (mode) {
            case 0:
                return ViewModelCreator.create(ClassMapping.toJavaClass(modelClass));
            default:
                return new SimpleViewModel();
        }
    }
}
