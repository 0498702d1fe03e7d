package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the install screen (view.ItemActivity).
 */
public class BaseActivity extends AppCompatActivity {
}
