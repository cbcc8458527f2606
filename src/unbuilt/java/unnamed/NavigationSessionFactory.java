/*
 * Builds one of two objects on each invoke, chosen by kind: 0 gives a newly registered navigation
 * input; any other value gives an ActionHolder around HostAction(host, 15).
 */
package unnamed;

public final class NavigationSessionFactory implements ActionFunction 
{
    public final int kind;
    public final NavigationHost host;

    public NavigationSessionFactory(NavigationHost host, int kind) 
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() 
    {
        int kind = this.kind;
        NavigationHost host = this.host;
        switch (kind) 
        {
            case 0:
                // Each kind-0 call adds another input to the host's dispatcher.
                NavigationInput observer = new NavigationInput();
                host.getNavigationEventDispatcher().addInput(observer);
                return observer;
            default:
                return new ActionHolder(new HostAction(host, 15));
        }
    }
}
