/*
 * Queues a WarnAddProtocol about a moment. The article id travels in the account field, the title
 * in reason and the reason text in type, with warnObjType "2" and request id 1028 reaching
 * ReportManager. ReportUserTask fills the same fields with "1" and 1027.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.WarnAddProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ReportMomentTask implements Runnable {
  final ReportManager owner;
  final String articleId;
  final String reportTitle;
  final String reportReason;

  ReportMomentTask(ReportManager reportManager, String articleId, String reportTitle, String reportReason) {
    this.owner = reportManager;
    this.articleId = articleId;
    this.reportTitle = reportTitle;
    this.reportReason = reportReason;
  }

  @Override public void run() {
    WarnAddProtocol protocol = new WarnAddProtocol();
    protocol.account = this.articleId;
    protocol.reason = this.reportTitle;
    protocol.type = this.reportReason;
    protocol.warnObjType = "2";
    protocol.requestId = 1028;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
