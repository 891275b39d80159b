// Stand-in for the library activity class that BaseActivity extends under this shortened name;
// no served package provides it. It adds nothing to android.app.Activity.
package a.h.a;

public class d_2 extends android.app.Activity {
}
