// Stand-in for the ad SDK's GraphQL device context input (input.DeviceContextInput): the user id
// and the optional fields an ad request describes its device and placement with.
package input;

import t8.Optional;

public class DeviceContextInput {
    public String uid;
    public Optional from = Optional.ABSENT;
    public Optional contextId = Optional.ABSENT;
    public Optional adId = Optional.ABSENT;
    public Optional channel = Optional.ABSENT;
    public Optional reqAt = Optional.ABSENT;
    public Optional portrait = Optional.ABSENT;
    public Optional loc = Optional.ABSENT;
    public Optional size = Optional.ABSENT;
    public Optional appv = Optional.ABSENT;
    public Optional sdkv = Optional.ABSENT;
    public Optional osv = Optional.ABSENT;
    public Optional model = Optional.ABSENT;
    public Optional tz = Optional.ABSENT;
    public Optional lcl = Optional.ABSENT;
    public Optional pf = Optional.ABSENT;
    public Optional unit = Optional.ABSENT;
}
