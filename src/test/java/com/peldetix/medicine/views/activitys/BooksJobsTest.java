/*
 * Logs in, opens the knowledge base from the home screen and waits until the server's section
 * names show. It then taps the second section row and waits for that section's topics. host.until
 * polls each time because both lists fill from network answers after their activity has started.
 */
package com.peldetix.medicine.views.activitys;

import android.support.v7.widget.RecyclerView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;

/** Knowledge base (issue 11, job 4) from the start: the server's sections, then one section's topics. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobsTest {

    @Test
    public void theSectionsComeFromTheServerAndASectionOpensItsTopics() {
        AppHost host = new AppHost();
        host.logInHome("13800000002").findViewById(R.id.ll_books).performClick();
        final BooksListActivity books = host.waitFor(BooksListActivity.class);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.texts(books).containsAll(Arrays.asList("感冒发热", "儿童用药"));
            }
        });

        ((RecyclerView) books.findViewById(R.id.rv_books)).getChildAt(1).performClick();
        // Child 1 is the second row laid out; the topic awaited below should appear for it, while
        // one topic checked afterwards must not.
        final BookIconListActivity topics = host.waitFor(BookIconListActivity.class);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.texts(topics).contains("儿童退烧药的剂量");
            }
        });
        assertFalse(AppHost.texts(topics).contains("感冒了要不要吃抗生素"));
    }
}
