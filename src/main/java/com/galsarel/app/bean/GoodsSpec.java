package com.galsarel.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The specs a goods is sold in: groups (e.g. colour, size), each with the values to pick from.
 * The spec picker sends the picked value ids on.
 */
public class GoodsSpec implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SpecGroup> groups;

	/** True when there is at least one group, so a value must be picked before buying. */
	public boolean hasSpecs() {
		return groups != null && !groups.isEmpty();
	}

	public List<SpecGroup> getGroups() {
		return groups;
	}

	/** One spec group: its name and its values. */
	public static class SpecGroup implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private List<SpecValue> values;

		public String getName() {
			return name;
		}

		public List<SpecValue> getValues() {
			return values;
		}
	}

	/** One value of a group: the id sent to the server and the name shown. */
	public static class SpecValue implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
