// Replacement for the Fragmentation library's SupportActivity, over androidx fragments: root
// fragment loading and the back-press hook that the app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the root fragment into the container unless a recreated activity already holds it. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, toFragment, toFragment.getClass().getName())
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Unlike in Fragmentation, fragments are not asked first.
        super.onBackPressed();
    }
}
