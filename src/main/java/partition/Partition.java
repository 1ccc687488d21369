/*
 * Holds a partition's id, region map, region regex and base config, with toString, equals and
 * hashCode built over all four fields.
 */
package partition;

import regex.RegionRegex;

import java.util.Map;

public final class Partition {
	public final String partitionId;
	public final Map regions;
	public final RegionRegex regionRegex;
	public final BaseConfig baseConfig;

	public Partition(String str, Map map, RegionRegex regionRegex, BaseConfig baseConfig) {
		this.partitionId = str;
		this.regions = map;
		this.regionRegex = regionRegex;
		this.baseConfig = baseConfig;
	}


	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Partition(id=").append(this.partitionId).append(", regions=").append(this.regions).append(", regionRegex=").append(this.regionRegex).append(", baseConfig=").append(this.baseConfig).append(')');
		return sb.toString();
	}

	public final boolean equals(Object obj) {
		// Every field is dereferenced directly, so none may be null when equals or hashCode runs
		// on either side.
		return (this == obj) || ((obj instanceof Partition) &&
				this.partitionId.equals(((Partition) obj).partitionId) && this.regions.equals(((Partition) obj).regions)
				&& this.regionRegex.equals(((Partition) obj).regionRegex) && this.baseConfig.equals(((Partition) obj).baseConfig));
	}


	public final int hashCode() {
		// Standard 31-multiplier chain: ((id*31 + regions)*31 + regex)*31 + config, with int
		// overflow wrapping; it uses the same four fields as equals, so equal partitions hash
		// alike.
		int m = this.partitionId.hashCode();
		int n = 31 * m + this.regions.hashCode();
		n = 31 * n + this.regionRegex.hashCode();
		n = 31 * n + this.baseConfig.hashCode();
		return n;
	}
}
