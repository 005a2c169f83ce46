package com.symerex.client.connect.core.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.rest.MobiErrorException;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.content.source.ContentDataMapper;
import app.content.source.RecentlyRecordedSource;
import app.recording.SeriesRecordingRule;
import app.util.DateUtils;
import stub.backend.BackendServer;

/**
 * Jobs 24-26 from the app's start (the DI graph built by the Application): record, extend and
 * cancel a program; set up and stop a series; browse what was recorded. All against the stand-in
 * backend on the app's default host (http://localhost:18080).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(18080);
        Context context = RuntimeEnvironment.getApplication();
        MobiRestConnector connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AuthenticationInfo info = AuthenticationInfo.from(connector.getNewService(context, IdmAuthAPI.class)
                .getAuthTokenFromIdmAuth("authentication", login).execute().body(), null);
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(info);
        ProfileManager.getInstance().loadProfilesCompletable().await();
        RecordingManager.INSTANCE.loadRecordings().await();
        RecordingManager.INSTANCE.loadRecordingUsageSummary().await();
    }

    @After
    public void tearDown() {
        RecordingManager.INSTANCE.clear();
        backend.stop();
    }

    private ProgramData onNow(String channelId) {
        return AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId(channelId, DateUtils.getCurrentTimeSeconds()).toBlocking().value();
    }

    /** Job 24: record what is on now, extend it, stop it; the quota shrinks and grows back. */
    @Test
    public void recordExtendAndCancelAProgram() {
        assertEquals(QuotaType.FIXED, RecordingManager.INSTANCE.getRecordingQuotaType());
        long before = RecordingManager.INSTANCE.getRecordingUsageSummary().time_available;
        ProgramData program = onNow("ch-101");
        ContentData content = ContentDataMapper.fromProgram(program);

        RecordingManager.INSTANCE.startIndividualRecording(content).await();
        Recording recording = RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id);
        assertNotNull(recording);
        assertTrue(RecordingUtils.INSTANCE.isRecordingSet(program));
        assertTrue(RecordingManager.INSTANCE.getRecordingUsageSummary().time_available < before);

        ContentData recorded = ContentDataMapper.fromIndividualRecording(recording, program);
        RecordingManager.INSTANCE.updateIndividualRecording(recorded, "600").await();
        assertEquals("600", RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id).post_roll_duration);

        RecordingManager.INSTANCE.cancelIndividualRecording(recorded).await();
        assertNull(RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id));
        assertEquals(before, RecordingManager.INSTANCE.getRecordingUsageSummary().time_available);
    }

    /** Job 24 error path: recording the same program twice is refused by the backend. */
    @Test
    public void recordingTwiceIsRefused() {
        ContentData content = ContentDataMapper.fromProgram(onNow("ch-102"));
        RecordingManager.INSTANCE.startIndividualRecording(content).await();
        Throwable error = RecordingManager.INSTANCE.startIndividualRecording(content).get();
        assertTrue(error instanceof MobiErrorException);
    }

    /** Job 25: a series rule on one channel schedules its airings; stopping it removes the rule. */
    @Test
    public void seriesRecordingIsSetAndStopped() {
        ProgramData program = onNow("ch-101");
        SeriesRecordingRule rule = new SeriesRecordingRule(program.series_id, false, 0,
                java.util.Collections.singletonList(program.channel_id));
        RecordingManager.INSTANCE.startSeriesRecording(rule, program.series_name).await();
        assertTrue(RecordingUtils.INSTANCE.isSeriesRecordingSet(program.series_id, program.channel_id));
        assertEquals(rule.getChannelIds(),
                RecordingManager.INSTANCE.getSimplifiedSeriesRecordingForSeriesId(program.series_id).getChannelIds());

        RecordingManager.INSTANCE.stopSeriesRecording(program.series_id).await();
        assertTrue(!RecordingUtils.INSTANCE.isSeriesRecordingSet(program.series_id));
    }

    /** Job 26: what is being recorded shows in "recently recorded", once per series. */
    @Test
    public void recentlyRecordedListsEachSeriesOnce() {
        ContentData content = ContentDataMapper.fromProgram(onNow("ch-103"));
        RecordingManager.INSTANCE.startIndividualRecording(content).await();

        RecentlyRecordedSource source = new RecentlyRecordedSource();
        List<ContentData> items = source.getData(RecordingRequestType.INDIVIDUAL_ALL).toList().toBlocking().single();
        assertTrue(items.stream().anyMatch(item -> item.getRecordingData() != null
                && content.getProgramData().id.equals(item.getRecordingData().program_id)));
        assertEquals(items.size(), items.stream().map(ContentData::getSeriesId).distinct().count());
    }
}
