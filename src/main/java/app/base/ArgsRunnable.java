/*
 * Abstract Runnable base that keeps an int tag and a copy, element by element, of the varargs it
 * was built with, for subclasses' run() to read. Construction errors are logged rather than
 * thrown.
 */
package app.base;

import static app.util.SomoimHelper.logException;

public abstract class ArgsRunnable implements Runnable {

    // 保存標記與建構時傳入的引數副本；沒有引數時 args 為 null
    public int tag;
    public Object args[];

    public ArgsRunnable(int tag, Object... args) {
        try {
            this.tag = tag;
            int count = (args != null) ? args.length : 0;
            if (count > 0) {
                this.args = new Object[count];
                for (int i = 0; i < count; i++) {
                    this.args[i] = args[i];
                }
            }
        }catch(Exception e){
            logException(e);
        }
    }

}
