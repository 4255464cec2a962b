/*
 * Holds a result made of an int32 code and two strings, fields 1 to 3. writeTo and
 * computeSerializedSize check the same defaults (0 and ""), so the size they report matches the
 * bytes written. mergeFrom dispatches on tag and skips unknown ones.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class BoostRsp extends MessageNano {

	private static volatile BoostRsp[] _emptyArray;
	public String boostType;
	public String errmsg;
	public int retcode;

	public BoostRsp() {
		clear();
	}

	public BoostRsp clear() {
		this.retcode = 0;
		this.errmsg = "";
		this.boostType = "";
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// A zero retcode is not written and reads back as zero, so zero and absent look the same.
		// A negative retcode is still encoded as a ten-byte varint, as int32 is in protobuf.
		int retcode = this.retcode;
		if (retcode != 0) {
			output.writeInt32(1, retcode);
		}
		if (!this.errmsg.equals("")) {
			output.writeString(2, this.errmsg);
		}
		if (!this.boostType.equals("")) {
			output.writeString(3, this.boostType);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		int retcode = this.retcode;
		if (retcode != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
		}
		if (!this.errmsg.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
		}
		// boostType is summed last, matching its last place in writeTo; both strings must be
		// non-null for equals.
		return !this.boostType.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.boostType) : size;
	}

	public static BoostRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return (BoostRsp) MessageNano.mergeFrom(new BoostRsp(), data);
	}

	public static BoostRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new BoostRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static BoostRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new BoostRsp().mergeFrom(input);
	}

	@Override
	public BoostRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tags 8, 18 and 26 are fields 1, 2 and 3 with wire types 0 (varint), 2 and 2, since
			// tag = field * 8 + type.
			if (tag != 8) {
				if (tag != 18) {
					if (tag != 26) {
						if (!input.skipField(tag)) {
							return this;
						}
					} else {
						this.boostType = input.readString();
					}
				} else {
					this.errmsg = input.readString();
				}
			} else {
				this.retcode = input.readInt32();
			}
		}
	}
}
