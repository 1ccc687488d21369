// Stand-in for a library settings object (renamed config.Settings) that a Dagger factory builds from
// a builder's four amounts, two options and a style; the library it comes from is not in this
// build, so it keeps them.
package config;

import common.StyleSpec;
import values.Amount;

public final class Settings {
    public final Amount firstAmount;
    public final Amount secondAmount;
    public final Amount thirdAmount;
    public final Amount fourthAmount;
    public final Option firstOption;
    public final Option secondOption;
    public final StyleSpec styleSpec;

    public Settings(Amount firstAmount, Amount secondAmount, Amount thirdAmount, Amount fourthAmount,
            Option firstOption, Option secondOption, StyleSpec styleSpec) {
        this.firstAmount = firstAmount;
        this.secondAmount = secondAmount;
        this.thirdAmount = thirdAmount;
        this.fourthAmount = fourthAmount;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.styleSpec = styleSpec;
    }
}
