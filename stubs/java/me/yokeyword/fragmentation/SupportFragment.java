package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Fragmentation library's fragment base, which no registry here serves: a plain
 * androidx Fragment.
 */
public class SupportFragment extends Fragment {
}
