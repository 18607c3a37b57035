// Stand-in for CrystalRangeSeekbar's final-value listener (com.crystal:crystalrangeseekbar, not
// served here): told the selected minimum and maximum when a thumb is let go.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
