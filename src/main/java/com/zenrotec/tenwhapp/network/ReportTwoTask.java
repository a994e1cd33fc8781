package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.WarnAddProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ReportTwoTask implements Runnable {
  final ReportManager owner;
  final String reportedAccount;
  final String reportTitle;
  final String reportReason;

  ReportTwoTask(ReportManager reportManager, String reportedAccount, String reportTitle, String reportReason) {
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
    protocol.warnObjType = "2";
    protocol.requestId = 1028;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
