// Stand-in for Material components' StateListAnimator animation listener (renamed
// anim.AnimatorCallbacks): the one listener that every animator registered with the state
// animator shares.
package anim;

import android.animation.AnimatorListenerAdapter;

public class AnimatorCallbacks extends AnimatorListenerAdapter {
}
