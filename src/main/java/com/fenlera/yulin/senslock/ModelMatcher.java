/*
 * Holds a set of device model names with a match mode and a table of float levels, and tests the
 * names against Build.MODEL.
 */
package com.fenlera.yulin.senslock;

import android.os.Build;

public final class ModelMatcher {
	String[] models = null;
	int matchMode = 0;
	protected float[] levels = null;
	protected float firstLevel = -1.0f;
	protected float secondLevel = -1.0f;

	ModelMatcher(final String model, final int mode,
			final float[] valueLevels, int iniFirstLevel, int iniSecondLevel) {
		this(new String[] { model }, mode, valueLevels, iniFirstLevel,
				iniSecondLevel);
	}

	ModelMatcher(final String[] modelName, final int mode,
			final float[] valueLevels, int iniFirstLevel, int iniSecondLevel) {
		models = modelName;
		matchMode = mode;
		levels = valueLevels;
		// A null table or an index outside levels gives -1.0f; e.g. levels {1, 5, 10} with index 1
		// gives 5.0f, and index 3 gives -1.0f.
		firstLevel = levels != null && iniFirstLevel >= 0
				&& iniFirstLevel < levels.length ? levels[iniFirstLevel]
				: -1.0f;
		secondLevel = levels != null && iniSecondLevel >= 0
				&& iniSecondLevel < levels.length ? levels[iniSecondLevel]
				: -1.0f;
	}

	/**
	 * Tests whether one of the model names matches Build.MODEL in the
	 * matcher's mode (0 equal, 1 equal ignoring case, 2 prefix,
	 * 3 contains, 4 suffix).
	 */
	static boolean matchesModel(ModelMatcher matcher) {
		boolean matched = false;
		// A mode outside 0 to 4 or an empty name array returns false without looking at any name.
		if (matcher.matchMode >= 0 && matcher.matchMode < 5
				&& matcher.models != null && matcher.models.length > 0) {
			// Scans from the last name down, stops at the first match, and skips null or empty
			// names.
			for (int i = matcher.models.length - 1; !matched && i >= 0; i--) {
				if (matcher.models[i] != null && matcher.models[i].length() > 0) {
					switch (matcher.matchMode) {
					case 0:
						matched = matcher.models[i].equals(Build.MODEL);
						break;
					case 1:
						matched = matcher.models[i].equalsIgnoreCase(Build.MODEL);
						break;
					case 2:
						// Modes 2 to 4 test the stored name against Build.MODEL: name "AB-12"
						// matches model "AB" in mode 2.
						matched = matcher.models[i].startsWith(Build.MODEL);
						break;
					case 3:
						matched = matcher.models[i].contains(Build.MODEL);
						break;
					case 4:
						matched = matcher.models[i].endsWith(Build.MODEL);
						break;
					default:
						break;
					}
				}
			}
		}
		return matched;
	}
}
