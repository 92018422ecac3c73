/*
 * Navigation directions that carry a section string to the see-all resume destination and pack it
 * into a Bundle under the same key. Equality and hashing depend on the section, and the action id
 * is fixed.
 */
package app.resume.hilt;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import it.garsatix.radiodeejay.R;

import java.util.HashMap;

public final class SeeAllResumeFragmentArgs implements NavDirections {

	/**
	 * Raw map keyed by argument name; the constructor always stores section, even when it is null.
	 */
	public final HashMap arguments = new HashMap();

	public SeeAllResumeFragmentArgs(String section) {
		this.arguments.put("section", section);
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@Override
	public Bundle getArguments() {
		Bundle __outBundle = new Bundle();
		// Copies section only when the key is present, so a map without it yields an empty bundle.
		if (arguments.containsKey("section")) {
			__outBundle.putString("section", (String) arguments.get("section"));
		}
		return __outBundle;
	}

	@NonNull
	public String getSection() {
		return (String) arguments.get("section");
	}

	@Override
	public int getActionId() {
		return R.id.see_all_resume_fragment;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// For a null section: 31*1+0 = 31, then 31*31 + actionId = 961 + actionId.
		result = 31 * result + (getSection() != null ? getSection().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionResumeFragmentToSeeAllResumeFragment(actionId=" + getActionId() + "){"
			+ "section=" + getSection()
			+ "}";
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		SeeAllResumeFragmentArgs that = (SeeAllResumeFragmentArgs) object;
		// Instances differ when only one map holds the section key, even if both getters return
		// null.
		if (arguments.containsKey("section") != that.arguments.containsKey("section")) {
			return false;
		}
		return getSection() == null ? that.getSection() == null : getSection().equals(that.getSection());
	}
}
