/*
 * An empty AppCompatActivity that adds no members to its base class.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import androidx.appcompat.app.AppCompatActivity;

public class SampleActivity extends AppCompatActivity {
}
