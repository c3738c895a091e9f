package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Fragmentation library's activity base, which no registry here serves: a plain
 * AppCompatActivity.
 */
public class SupportActivity extends AppCompatActivity {
}
