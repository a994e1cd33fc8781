/*
 * Mirror of ReportMomentTask for a user. The reported account goes in account, the title in reason
 * and the reason text in type, with warnObjType "1" and request id 1027, so ReportManager can tell
 * this reply from a moment report.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.WarnAddProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ReportUserTask implements Runnable {
  final ReportManager owner;
  final String reportedAccount;
  final String reportTitle;
  final String reportReason;

  ReportUserTask(ReportManager reportManager, String reportedAccount, String reportTitle, String reportReason) {
    this.owner = reportManager;
    this.reportedAccount = reportedAccount;
    this.reportTitle = reportTitle;
    this.reportReason = reportReason;
  }

  @Override public void run() {
    WarnAddProtocol protocol = new WarnAddProtocol();
    protocol.account = this.reportedAccount;
    protocol.reason = this.reportTitle;
    protocol.type = this.reportReason;
    protocol.warnObjType = "1";
    protocol.requestId = 1027;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
