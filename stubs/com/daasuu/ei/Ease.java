/* Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator 1.3.0, which ShineButton 1.0.0's
 * POM names and no registry serves): the one easing curve that ShineButton's shine animation asks for. */
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
