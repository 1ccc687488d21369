// Stand-in for smithy-kotlin's state holder (renamed states.StateHolder): gives the current state,
// whose value a registration copies.
package states;

import requests.Params;

public class StateHolder {

    private final Params state = new Params();

    public Params getState() {
        return state;
    }
}
