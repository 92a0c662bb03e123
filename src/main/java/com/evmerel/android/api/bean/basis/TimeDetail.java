package com.evmerel.android.api.bean.basis;

/**
 * Six time-slot values kept as strings; getMAX parses each one as a base-10 integer.
 */
public class TimeDetail {
	private String t_00_08;
	private String t_08_12;
	private String t_12_14;
	private String t_14_18;
	private String t_18_22;
	private String t_22_00;

	/**
	 * @return the t_00_08
	 */
	public String getT_00_08() {
		return t_00_08;
	}

	/**
	 * @param t_00_08
	 *            the t_00_08 to set
	 */
	public void setT_00_08(String t_00_08) {
		this.t_00_08 = t_00_08;
	}

	/**
	 * @return the t_08_12
	 */
	public String getT_08_12() {
		return t_08_12;
	}

	/**
	 * @param t_08_12
	 *            the t_08_12 to set
	 */
	public void setT_08_12(String t_08_12) {
		this.t_08_12 = t_08_12;
	}

	/**
	 * @return the t_12_14
	 */
	public String getT_12_14() {
		return t_12_14;
	}

	/**
	 * @param t_12_14
	 *            the t_12_14 to set
	 */
	public void setT_12_14(String t_12_14) {
		this.t_12_14 = t_12_14;
	}

	/**
	 * @return the t_14_18
	 */
	public String getT_14_18() {
		return t_14_18;
	}

	/**
	 * @param t_14_18
	 *            the t_14_18 to set
	 */
	public void setT_14_18(String t_14_18) {
		this.t_14_18 = t_14_18;
	}

	/**
	 * @return the t_18_22
	 */
	public String getT_18_22() {
		return t_18_22;
	}

	/**
	 * @param t_18_22
	 *            the t_18_22 to set
	 */
	public void setT_18_22(String t_18_22) {
		this.t_18_22 = t_18_22;
	}

	/**
	 * @return the t_22_00
	 */
	public String getT_22_00() {
		return t_22_00;
	}

	/**
	 * @param t_22_00
	 *            the t_22_00 to set
	 */
	public void setT_22_00(String t_22_00) {
		this.t_22_00 = t_22_00;
	}

	@Override
	public String toString() {
		return "TimeDetail [t_00_08=" + t_00_08 + ", t_08_12=" + t_08_12
				+ ", t_12_14=" + t_12_14 + ", t_14_18=" + t_14_18
				+ ", t_18_22=" + t_18_22 + ", t_22_00=" + t_22_00 + "]";
	}

	/**
	 * Returns the label of the slot with the largest value. All six fields must hold integer
	 * strings, because a null or non-numeric field makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public String getMAX() {
		Integer[] maxs = { Integer.parseInt(t_00_08),
				Integer.parseInt(t_08_12), Integer.parseInt(t_12_14),
				Integer.parseInt(t_14_18), Integer.parseInt(t_18_22),
				Integer.parseInt(t_22_00) };
		int max = 0;
		for (int i = 1; i < maxs.length; i++) {
			// With "<=", a later slot wins a tie here. The label chain below matches by value from
			// index 0, though, so the earliest equal slot is reported: {3,7,7,1,0,2} ends the loop
			// at 2 but returns "8:00-12:00".
			if (maxs[max] <= maxs[i]) {
				max = i;
			}
		}
		String name = null;
		// m is an int, so each == below unboxes and compares values, not Integer identity.
		int m = maxs[max];
		if (m == maxs[0]) {
			name = "0:00-8:00";
		} else if (m == maxs[1]) {
			name = "8:00-12:00";
		} else if (m == maxs[2]) {
			name = "12:00-14:00";
		} else if (m == maxs[3]) {
			name = "14:00-18:00";
		} else if (m == maxs[4]) {
			name = "18:00-22:00";
		} else if (m == maxs[5]) {
			name = "22:00-0:00";
		}
		return name;
	}
}
