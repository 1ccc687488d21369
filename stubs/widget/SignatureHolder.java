// Stand-in for the builder of a library settings object (renamed widget.SignatureHolder): the four
// amounts, two options and style that config.Settings is made from.
package widget;

public final class SignatureHolder {
    public Object firstAmount;
    public Object secondAmount;
    public Object thirdAmount;
    public Object fourthAmount;
    public Object firstOption;
    public Object secondOption;
    public Object styleSpec;
}
