/*
 * Encodes and decodes a message with one string field, number 1, which is left off the wire when
 * empty. Parsing reads tags until the input ends, keeps the last tag-10 value and skips every
 * other tag.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class BoostReq extends MessageNano {

	private static volatile BoostReq[] _emptyArray;
	public String packageName;

	public BoostReq() {
		clear();
	}

	public BoostReq clear() {
		this.packageName = "";
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// packageName must be non-null because equals is called on it; "" writes nothing, and
		// computeSerializedSize then adds only what the base class reports.
		if (!this.packageName.equals("")) {
			output.writeString(1, this.packageName);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		return !this.packageName.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.packageName) : size;
	}

	public static BoostReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new BoostReq(), data);
	}

	public static BoostReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new BoostReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static BoostReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new BoostReq().mergeFrom(input);
	}

	@Override
	public BoostReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tag 10 is field 1 with wire type 2 (1 * 8 + 2). Other tags are skipped, and
			// skipField returning false stops parsing early with the fields read so far.
			if (tag != 10) {
				if (!input.skipField(tag)) {
					return this;
				}
			} else {
				this.packageName = input.readString();
			}
		}
	}
}
