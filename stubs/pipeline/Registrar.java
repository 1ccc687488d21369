// Stand-in for smithy-kotlin's interceptor registry (renamed pipeline.Registrar): keeps each
// registered params object with its phase, in order.
package pipeline;

import java.util.ArrayList;
import java.util.List;

import app.handler.Phase;
import requests.Params;

public class Registrar {

    public final List<Object[]> registrations = new ArrayList<>();

    public void register(Params params, Phase phase) {
        registrations.add(new Object[] {params, phase});
    }
}
