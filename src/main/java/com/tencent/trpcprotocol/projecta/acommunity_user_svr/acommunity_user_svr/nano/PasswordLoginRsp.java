/*
 * Carries a login result and maps it to protobuf bytes with the nano runtime. It holds a status
 * code, a message, three nested messages (UserInfo, TicketInfo, VipInfo), a flag and two int64
 * counters. Nested messages stay null until set or parsed, and both the size pass and writeTo skip
 * null ones, so an error reply carrying only retcode and errmsg stays small. mergeFrom creates
 * each nested object the first time its tag appears and merges any later occurrence into it.
 * Scalars at 0, "" or false are omitted and read back as unset.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PasswordLoginRsp extends MessageNano {
  private static volatile PasswordLoginRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public UserInfo user;
  public TicketInfo token;
  public boolean newUser;
  public long emailPoint;
  public long point;
  public VipInfo vipInfo;
  public PasswordLoginRsp() {
    clear();
  }
  public static PasswordLoginRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object object = InternalNano.LAZY_INIT_LOCK;
      synchronized (object) {
        if (_emptyArray == null) {
          _emptyArray = new PasswordLoginRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  public static PasswordLoginRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PasswordLoginRsp(), data);
  }
  public PasswordLoginRsp clear() {
    retcode = 0;
    errmsg = "";
    // Nested messages are reset to null, not to cleared instances, so after clear() they are
    // neither sized nor written.
    user = null;
    token = null;
    newUser = false;
    emailPoint = 0L;
    point = 0L;
    vipInfo = null;
    cachedSize = -1;
    return this;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    // computeMessageSize asks the nested message for its own size, which also caches it for the
    // writeMessage call in writeTo. That is why this pass must run first and stay in step with
    // writeTo.
    if (this.user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
    }
    if (this.token != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.token);
    }
    if (newUser) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, false);
    }
    // The int64 counters are skipped at 0. A negative value still encodes, but takes the full ten
    // varint bytes.
    if (emailPoint != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, emailPoint);
    }
    if (point != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, point);
    }
    if (this.vipInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.vipInfo);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (this.user != null) {
      output.writeMessage(3, this.user);
    }
    if (this.token != null) {
      output.writeMessage(4, this.token);
    }
    if (newUser) {
      output.writeBool(5, newUser);
    }
    if (emailPoint != 0L) {
      output.writeInt64(6, emailPoint);
    }
    if (point != 0L) {
      output.writeInt64(7, point);
    }
    if (this.vipInfo != null) {
      output.writeMessage(8, this.vipInfo);
    }
    super.writeTo(output);
  }
  public static PasswordLoginRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PasswordLoginRsp().mergeFrom(input);
  }
  @Override
  public PasswordLoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Merging rather than replacing means parsing into a reused instance keeps old values for any
    // field the input lacks, nested ones included.
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.readTag()) != 0) {
      switch (tag) {
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint (1 << 3 | 0 = 8), and tag 18 is field 2 length-delimited (2
        // << 3 | 2).
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        // Tag 26 is field 3 length-delimited (3 << 3 | 2). The UserInfo is created only when
        // absent, so a second field-3 record merges into the first instead of replacing it.
        case 26: {
          if (this.user == null) {
            this.user = new UserInfo();
          }
          input.readMessage(this.user);
          break;
        }
        case 34: {
          if (this.token == null) {
            this.token = new TicketInfo();
          }
          input.readMessage(this.token);
          break;
        }
        // Tags 40, 48 and 56 are fields 5, 6 and 7 as varints (for example 6 << 3 | 0 = 48).
        case 40: {
          this.newUser = input.readBool();
          break;
        }
        case 48: {
          this.emailPoint = input.readInt64();
          break;
        }
        case 56: {
          this.point = input.readInt64();
          break;
        }
        // Tag 66 is field 8 length-delimited (8 << 3 | 2 = 66), handled like the other nested
        // messages, and field 4 arrives as tag 34.
        case 66: {
          if (this.vipInfo == null) {
            this.vipInfo = new VipInfo();
          }
          input.readMessage(this.vipInfo);
          break;
        }
      }
    }
    return this;
  }
}
