/*
 * Gates PaintingFragment.saveImageLocaly on WRITE_EXTERNAL_STORAGE. saveImageLocalyWithCheck calls
 * it at once when the permission is held; otherwise it stores a pending request carrying the job
 * and asks the system. onRequestPermissionsResult, given request code 0, grants that pending
 * request when the results pass verification, then clears it. The pending request is a single
 * static slot shared by all fragment instances.
 */
package com.privirel.mlvch.ui.painting;

import com.privirel.mlvch.models.JobModel;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PaintingFragmentPermissionsDispatcher {
  private static final int REQUEST_SAVEIMAGELOCALY = 0;

  private static final String[] PERMISSION_SAVEIMAGELOCALY = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * A single slot, so a second ask before the result arrives replaces the first job.
   */
  private static GrantableRequest PENDING_SAVEIMAGELOCALY;

  private PaintingFragmentPermissionsDispatcher() {
  }

  static void saveImageLocalyWithCheck(PaintingFragment target, JobModel job) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEIMAGELOCALY)) {
      target.saveImageLocaly(job);
    } else {
      PENDING_SAVEIMAGELOCALY = new SaveImageLocalyPermissionRequest(target, job);
      target.requestPermissions(PERMISSION_SAVEIMAGELOCALY, REQUEST_SAVEIMAGELOCALY);
    }
  }

  static void onRequestPermissionsResult(PaintingFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEIMAGELOCALY:
        // Below target SDK 23 a missing permission returns here before the pending request is
        // cleared.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEIMAGELOCALY)) {
          return;
        }
        // grant calls saveImageLocaly with the job stored when the request was made.
        if (PermissionUtils.verifyPermissions(grantResults) && PENDING_SAVEIMAGELOCALY != null) {
          PENDING_SAVEIMAGELOCALY.grant();
        }
        PENDING_SAVEIMAGELOCALY = null;
        break;
      default:
        break;
    }
  }

  /**
   * The weak reference keeps the static slot from holding a destroyed fragment; grant and proceed
   * do nothing once it is collected.
   */
  private static final class SaveImageLocalyPermissionRequest implements GrantableRequest {
    private final WeakReference<PaintingFragment> weakTarget;

    private final JobModel job;

    private SaveImageLocalyPermissionRequest(PaintingFragment target, JobModel job) {
      this.weakTarget = new WeakReference<PaintingFragment>(target);
      this.job = job;
    }

    @Override
    public void proceed() {
      PaintingFragment target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same request code, so the answer comes back through
      // onRequestPermissionsResult.
      target.requestPermissions(PaintingFragmentPermissionsDispatcher.PERMISSION_SAVEIMAGELOCALY, REQUEST_SAVEIMAGELOCALY);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      PaintingFragment target = weakTarget.get();
      if (target == null) return;
      target.saveImageLocaly(job);
    }
  }
}
