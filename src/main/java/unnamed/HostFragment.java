package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment, as the strict-mode violations name it. */
public class HostFragment extends Fragment {
}
