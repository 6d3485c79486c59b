package ashy.earl.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MessageLoopTest {
    @Test
    public void smoke() {
        assertNotNull(org.robolectric.RuntimeEnvironment.getApplication());
    }
}
