// Stand-in for CrystalRangeSeekbar's change listener (com.crystal:crystalrangeseekbar, not served
// here): told the selected minimum and maximum while a thumb moves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
