// Stand-in for the AWS SDK's default client options (renamed options.DefaultOptions): the params a
// client config binds after its own.
package options;

import requests.Params;

public class DefaultOptions extends Params {
}
