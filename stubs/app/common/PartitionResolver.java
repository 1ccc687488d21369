package app.common;

import java.util.List;

import u5.Partitions;

/**
 * Stand-in for the AWS SDK's endpoint partition function: the partition that lists the region,
 * else the one whose pattern matches it, else "aws"; null for a null region.
 */
public final class PartitionResolver {
    private PartitionResolver() {
    }

    public static Partitions.Partition resolve(String region, List<Partitions.Partition> partitions) {
        if (region == null) {
            return null;
        }
        for (Partitions.Partition partition : partitions) {
            if (partition.regions.contains(region)) {
                return partition;
            }
        }
        for (Partitions.Partition partition : partitions) {
            if (region.matches(partition.regionRegex)) {
                return partition;
            }
        }
        for (Partitions.Partition partition : partitions) {
            if ("aws".equals(partition.name)) {
                return partition;
            }
        }
        return null;
    }
}
