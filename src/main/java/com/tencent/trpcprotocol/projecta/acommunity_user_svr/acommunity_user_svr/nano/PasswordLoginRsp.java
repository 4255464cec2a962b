package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Response with eight fields. The nested user, token and vipInfo stay null unless they were
 * present, so callers must check them before use.
 */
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
      Object object = InternalNano.b;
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
    // Nested messages reset to null rather than to empty instances, because null is what decides
    // whether they are written.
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
      size += CodedOutputByteBufferNano.f(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.k(2, errmsg);
    }
    if (this.user != null) {
      size += CodedOutputByteBufferNano.h(3, this.user);
    }
    if (this.token != null) {
      size += CodedOutputByteBufferNano.h(4, this.token);
    }
    // newUser is written only when true, so false and absent read back the same.
    if (newUser) {
      size += CodedOutputByteBufferNano.a(5);
    }
    if (emailPoint != 0L) {
      size += CodedOutputByteBufferNano.g(6, emailPoint);
    }
    if (point != 0L) {
      size += CodedOutputByteBufferNano.g(7, point);
    }
    if (this.vipInfo != null) {
      size += CodedOutputByteBufferNano.h(8, this.vipInfo);
    }
    return size;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.w(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.E(2, errmsg);
    }
    if (this.user != null) {
      output.y(3, this.user);
    }
    if (this.token != null) {
      output.y(4, this.token);
    }
    if (newUser) {
      output.r(5, newUser);
    }
    if (emailPoint != 0L) {
      output.x(6, emailPoint);
    }
    if (point != 0L) {
      output.x(7, point);
    }
    if (this.vipInfo != null) {
      output.y(8, this.vipInfo);
    }
    super.writeTo(output);
  }
  public static PasswordLoginRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PasswordLoginRsp().mergeFrom(input);
  }
  @Override
  public PasswordLoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    // each tag is (field number << 3) | wire type; 0 marks the end of input
    while ((tag = input.s()) != 0) {
      switch (tag) {
        default: {
          if (!input.u(tag)) {
            return this;
          }
          break;
        }
        // 8 is field 1 with wire type 0 (1 << 3 | 0), so retcode is carried as a varint.
        case 8: {
          this.retcode = input.p();
          break;
        }
        case 18: {
          this.errmsg = input.r();
          break;
        }
        // 26 is field 3 with wire type 2 (3 << 3 | 2). An existing user object is kept and the
        // incoming bytes are merged into it, so calling mergeFrom on a reused response combines
        // old and new nested fields.
        case 26: {
          if (this.user == null) {
            this.user = new UserInfo();
          }
          input.j(this.user);
          break;
        }
        case 34: {
          if (this.token == null) {
            this.token = new TicketInfo();
          }
          input.j(this.token);
          break;
        }
        case 40: {
          this.newUser = input.f();
          break;
        }
        // 48 and 56 are fields 6 and 7 with wire type 0 (6 << 3 = 48, 7 << 3 = 56).
        case 48: {
          this.emailPoint = input.q();
          break;
        }
        case 56: {
          this.point = input.q();
          break;
        }
        // 66 is field 8 with wire type 2 (8 << 3 | 2).
        case 66: {
          if (this.vipInfo == null) {
            this.vipInfo = new VipInfo();
          }
          input.j(this.vipInfo);
          break;
        }
      }
    }
    return this;
  }
}
