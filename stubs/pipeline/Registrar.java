// Stand-in for smithy-kotlin's interceptor registry (renamed pipeline.Registrar): keeps each
// registered params object with its phase, in order.
package pipeline;

import java.util.ArrayList;
import java.util.List;

import aws.smithy.kotlin.runtime.io.middleware.Phase;
import requests.Params;

public class Registrar {

    public final List<Object[]> registrations = new ArrayList<>();

    public void register(Params params, Phase.Order phase) {
        registrations.add(new Object[] {params, phase});
    }
}
