/*
 * Carries an int32 code (field 1) and a string (field 2), each omitted from the wire at its
 * default of 0 or "". The write, size and parse methods must agree on field numbers and defaults.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearRsp extends MessageNano {

	private static volatile ClearRsp[] _emptyArray;
	public String errmsg;
	public int retcode;

	public ClearRsp() {
		clear();
	}

	/**
	 * cachedSize -1 marks the serialized size as not yet computed, so a stale size is not reused
	 * after the fields change.
	 */
	public ClearRsp clear() {
		this.retcode = 0;
		this.errmsg = "";
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		int retcode = this.retcode;
		// Zero is not written, so a parsed message with no field 1 also reports retcode 0.
		if (retcode != 0) {
			output.writeInt32(1, retcode);
		}
		if (!this.errmsg.equals("")) {
			output.writeString(2, this.errmsg);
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
		return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
	}

	public static ClearRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ClearRsp(), data);
	}

	public static ClearRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ClearRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static ClearRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new ClearRsp().mergeFrom(input);
	}

	@Override
	public ClearRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tag 8 is field 1 as a varint, and tag 18 is field 2 length-delimited (2 * 8 + 2).
			// Later occurrences overwrite earlier ones, and other tags are skipped.
			if (tag != 8) {
				if (tag != 18) {
					if (!input.skipField(tag)) {
						return this;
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
