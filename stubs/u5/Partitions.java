/*
 * Only three partitions appear here, each with an empty region set, whereas the AWS SDK's table
 * has more partitions and lists each partition's known regions.
 */
package u5;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the AWS SDK's partitions table of a service (defaultPartitions): each partition's
 * regions, region pattern, DNS suffixes and FIPS and dual-stack support.
 */
public final class Partitions {
    public static final List<Partition> DEFAULT = Arrays.asList(
            new Partition("aws", Collections.emptySet(), "^(us|eu|ap|sa|ca|me|af|il|mx)\\-\\w+\\-\\d+$",
                    "amazonaws.com", "api.aws", true, true),
            new Partition("aws-cn", Collections.emptySet(), "^cn\\-\\w+\\-\\d+$",
                    "amazonaws.com.cn", "api.amazonwebservices.com.cn", true, true),
            new Partition("aws-us-gov", Collections.emptySet(), "^us\\-gov\\-\\w+\\-\\d+$",
                    "amazonaws.com", "api.aws", true, true));

    private Partitions() {
    }

    public static final class Partition {
        public final String name;
        public final Set<String> regions;
        public final String regionRegex;
        public final String dnsSuffix;
        public final String dualStackDnsSuffix;
        public final Boolean supportsFips;
        public final Boolean supportsDualStack;

        public Partition(String name, Set<String> regions, String regionRegex, String dnsSuffix,
                         String dualStackDnsSuffix, Boolean supportsFips, Boolean supportsDualStack) {
            this.name = name;
            this.regions = regions;
            this.regionRegex = regionRegex;
            this.dnsSuffix = dnsSuffix;
            this.dualStackDnsSuffix = dualStackDnsSuffix;
            this.supportsFips = supportsFips;
            this.supportsDualStack = supportsDualStack;
        }
    }
}
