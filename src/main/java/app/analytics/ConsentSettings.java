/*
 * Holds a consent state for each ConsentType: granted (true), denied (false), or unset (null or
 * absent). It can be built from a Bundle or from a short persisted string. combine and fillFrom
 * return new instances and leave both inputs unchanged. serialize and fromString write and read
 * the same four-character form. equals and hashCode code each type the same way, so equal
 * instances also hash equally.
 */
package app.analytics;

import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
	
	public static final ConsentSettings EMPTY = new ConsentSettings(null, null);
	
	/**
	 * An unset type may be absent or mapped to null; get returns null for both, and every method
	 * here treats them alike.
	 */
	public final EnumMap values;

	// DATA

	public final String toString() {
		StringBuilder stringbuilder = new StringBuilder("settings: ");
		ConsentType values1[] = ConsentType.values();
		for (int i = 0, j = values1.length; i < j; i++) {
			ConsentType consenttype = values1[i];
			if (i != 0)
				stringbuilder.append(", ");
			stringbuilder.append(consenttype.name());
			stringbuilder.append("=");
			Boolean boolean1 = (Boolean) values.get(consenttype);
			if (boolean1 == null) {
				stringbuilder.append("uninitialized");
			} else {
				stringbuilder.append(boolean1.booleanValue() ? "granted" : "denied");
			}
		}

		return stringbuilder.toString();
	}

	public final int hashCode() {
		// Folds one code per type as i*31+code, with 0 for unset, 1 for granted and 2 for denied;
		// for codes 1 then 2, the first two steps give 17*31+1 = 528 and 528*31+2 = 16370.
		int i = 17;
		Boolean boolean1;
		int j;
		ConsentType values1[] = ConsentType.values();
		for (int k = 0; k < values1.length; k++, i = j + i * 31)
			if ((boolean1 = (Boolean) values.get(values1[k])) == null) {
				j = 0;
			} else {
				j = boolean1.booleanValue() ? 1 : 2;
			}

		return i;
	}

	public final boolean isAllowed(ConsentType consenttype) {
		Boolean boolean1 = (Boolean) values.get(consenttype);
		// An unset type counts as allowed; only an explicit false denies.
		return boolean1 == null || boolean1.booleanValue();
	}

	/**
	 * For each type, an unset side yields the other side; when both are set, the type is granted
	 * only if both grant it. So granted with denied gives denied, and unset with granted gives
	 * granted.
	 */
	public final ConsentSettings combine(ConsentSettings consentsettings) {
		EnumMap enummap = new EnumMap(ConsentType.class);
		ConsentType values1[];
		for (int i = 0, j = (values1 = ConsentType.values()).length; i < j; i++) {
			ConsentType consenttype = values1[i];
			Boolean boolean1 = (Boolean) values.get(consenttype);
			Boolean boolean2 = (Boolean) consentsettings.values.get(consenttype);
			Boolean boolean3;
			if (boolean1 == null) {
				boolean3 = boolean2;
			} else {
				if (boolean2 == null) {
					boolean3 = boolean1;
				} else {
					boolean3 = boolean1.booleanValue() && boolean2.booleanValue();
				}
			}

			enummap.put(consenttype, boolean3);
		}

		return new ConsentSettings(enummap);
	}

	/**
	 * Keeps this instance's value and falls back to the other's only where this one is unset;
	 * unset here and denied there gives denied, while granted here stays granted.
	 */
	public final ConsentSettings fillFrom(ConsentSettings consentsettings) {
		EnumMap enummap = new EnumMap(ConsentType.class);
		ConsentType values1[];
		int i = 0;
		for (int j = (values1 = ConsentType.values()).length; i < j; i++) {
			ConsentType consenttype = values1[i];
			Boolean boolean1 = (Boolean) values.get(consenttype);
			if (boolean1 == null) {
				boolean1 = (Boolean) consentsettings.values.get(consenttype);
			}
			enummap.put(consenttype, boolean1);
		}
		return new ConsentSettings(enummap);
	}

	/**
	 * Returns true at the first listed type that this instance denies while the other has it unset
	 * or granted. Types not listed are ignored, and an empty list gives false.
	 */
	public final boolean hasNewDenial(ConsentSettings consentsettings,
			ConsentType... consenttype) {
		int j = consenttype.length;
		int i = 0;
		while (i < j)  {
			ConsentType consentType = consenttype[i];
			Boolean boolean1 = (Boolean) values.get(consentType);
			Boolean boolean2 = (Boolean) consentsettings.values.get(consentType);
			if (boolean1 == Boolean.FALSE && boolean2 != Boolean.FALSE) {
				return true;
			}
			i++;
		}
		return false;
	}

	public final String serialize() {
		// After the G1 prefix, writes 1 for granted, 0 for denied and - for unset for PERSISTED[0]
		// and PERSISTED[1], so granted then unset gives G11-; PERSISTED needs at least two
		// entries.
		StringBuilder stringbuilder = new StringBuilder("G1");
		ConsentType aconsenttype[] = ConsentType.PERSISTED;
		// only the first two persisted types are encoded
		for (int i = 0; i < 2; i++) {
			Boolean boolean1 = (Boolean) values.get(aconsenttype[i]);
			char c = boolean1 != null ? boolean1.booleanValue() ? '1' : '0' : '-';
			stringbuilder.append(c);
		}

		return stringbuilder.toString();
	}

	public final boolean equals(Object obj) {
		if (obj instanceof ConsentSettings) {
			ConsentSettings consentsettings = (ConsentSettings) obj;
			ConsentType values1[];
			int i = 0;
			for (int j = (values1 = ConsentType.values()).length; i < j; i++) {
				ConsentType consenttype = values1[i];
				Boolean boolean1 = (Boolean) values.get(consenttype);
				int k = boolean1 != null ? boolean1.booleanValue() ? 1 : 2 : 0;
				Boolean boolean2 = (Boolean) consentsettings.values
						.get(consenttype);
				int l;
				if (boolean2 == null) {
					l = 0;
				} else {
					l = boolean2.booleanValue() ? 1 : 2;
				}
				if (k != l)
					return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public ConsentSettings(EnumMap enumMap) {
		values = new EnumMap<ConsentType, Boolean>(ConsentType.class);
		values.putAll(enumMap);
	}

	public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
		values = new EnumMap<ConsentType, Boolean>(ConsentType.class);
		values.put(ConsentType.AD_STORAGE, adStorage);
		values.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
	}
	
	// STATIC METHODS
	
	public static final ConsentSettings fromBundle(Bundle bundle) {
		if (bundle == null)
			return EMPTY;
		EnumMap enummap = new EnumMap(ConsentType.class);
		ConsentType values1[];
		for (int j = (values1 = ConsentType.values()).length, i = 0; i < j; i++) {
			ConsentType consenttype = values1[i];
			Boolean boolean1 = null;
			// A missing key, or any text other than granted or denied, leaves the type mapped to
			// null.
			String s = bundle.getString(consenttype.key);
			if (s != null) {
				if (s.equals("granted")) {
					boolean1 = Boolean.TRUE;
				} else if (s.equals("denied")) {
					boolean1 = Boolean.FALSE;
				}
			}
			enummap.put(consenttype, boolean1);
		}
		return new ConsentSettings(enummap);
	}
	
	public static final ConsentSettings fromString(String s) {
		EnumMap enummap = new EnumMap(ConsentType.class);
		// A null string yields an instance with no entries, which reads as all unset.
		if (s != null) {
			ConsentType aconsenttype[] = ConsentType.PERSISTED;
			// only the first two persisted types are decoded
			for (int i = 0; i < 2; i++) {
				ConsentType consenttype = aconsenttype[i];
				// Skips the two-character prefix without checking it, so G11- gives TRUE for the
				// first type and null for the second.
				int k = i + 2;
				// A string too short to reach a position leaves that type out of the map, while an
				// unknown character maps it to null.
				if (k < s.length()) {
					char c = s.charAt(k);
					Boolean boolean1;
					if (c == '1')
						boolean1 = Boolean.TRUE;
					else if (c == '0')
						boolean1 = Boolean.FALSE;
					else
						boolean1 = null;
					enummap.put(consenttype, boolean1);
				}
			}

		}
		return new ConsentSettings(enummap);
	}
}
