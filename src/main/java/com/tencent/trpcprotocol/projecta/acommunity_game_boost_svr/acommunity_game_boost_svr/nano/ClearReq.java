/*
 * Wraps a single string, field 1, which is written only when non-empty and read back from tag 10.
 * clear restores "" and resets the cached size to -1.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearReq extends MessageNano {

	private static volatile ClearReq[] _emptyArray;
	public String qimei;

	public ClearReq() {
		clear();
	}

	public ClearReq clear() {
		this.qimei = "";
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// qimei must be non-null since equals is called on it. An empty value produces an empty
		// message, apart from any unknown fields the base class kept.
		if (!this.qimei.equals("")) {
			output.writeString(1, this.qimei);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		return !this.qimei.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.qimei) : size;
	}

	public static ClearReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ClearReq(), data);
	}

	public static ClearReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ClearReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static ClearReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new ClearReq().mergeFrom(input);
	}

	@Override
	public ClearReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tag 10 is field 1, length-delimited (1 * 8 + 2). Unknown tags are skipped; if
			// skipField returns false, parsing stops and the partly filled message is returned.
			if (tag != 10) {
				if (!input.skipField(tag)) {
					return this;
				}
			} else {
				this.qimei = input.readString();
			}
		}
	}
}
