// Stand-in for BubbleLayout's ArrowDirection (com.daasuu:BubbleLayout, not served here): the side
// the bubble's arrow points to, at a fixed offset or centred.
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER
}
