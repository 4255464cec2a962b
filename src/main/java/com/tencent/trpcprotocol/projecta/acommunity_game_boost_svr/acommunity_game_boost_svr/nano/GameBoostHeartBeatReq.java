/*
 * Carries a repeated string field 1 and an int64 field 2. writeTo emits one tag-10 entry per
 * non-null name, and computeSerializedSize adds a size for each such entry. mergeFrom appends a
 * run of tag-10 entries to the existing array rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameBoostHeartBeatReq extends MessageNano {

	private static volatile GameBoostHeartBeatReq[] _emptyArray;
	public String[] packageNames;
	public long useTime;

	public GameBoostHeartBeatReq() {
		clear();
	}

	public GameBoostHeartBeatReq clear() {
		// Starts from the shared empty array, not null, so the write and size loops see length 0
		// and emit nothing.
		this.packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
		this.useTime = 0L;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		String[] names = this.packageNames;
		if (names != null && names.length > 0) {
			int i = 0;
			while (true) {
				String[] currentNames = this.packageNames;
				if (i >= currentNames.length) {
					break;
				}
				String name = currentNames[i];
				// Null entries are skipped here and in computeSerializedSize, so the number of
				// names on the wire can be smaller than the array length.
				if (name != null) {
					output.writeString(1, name);
				}
				i++;
			}
		}
		long useTime = this.useTime;
		if (useTime != 0) {
			output.writeInt64(2, useTime);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		String[] names = this.packageNames;
		if (names != null && names.length > 0) {
			int i = 0;
			int dataSize = 0;
			int count = 0;
			while (true) {
				String[] currentNames = this.packageNames;
				if (i >= currentNames.length) {
					break;
				}
				String name = currentNames[i];
				if (name != null) {
					// Each non-null name also needs one tag byte, since tag 10 fits in a single
					// byte; count adds these after the loop.
					count++;
					// Names are sized by UTF-8 byte length, not char count, so multi-byte
					// characters are counted correctly.
					int q = InternalNano.copyFromUtf8(name).length;
					dataSize = CardFactory.sumSizes(q, q, dataSize);
				}
				i++;
			}
			size = size + dataSize + count;
		}
		long useTime = this.useTime;
		return useTime != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, useTime) : size;
	}

	public static GameBoostHeartBeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new GameBoostHeartBeatReq(), data);
	}

	public static GameBoostHeartBeatReq[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GameBoostHeartBeatReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GameBoostHeartBeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new GameBoostHeartBeatReq().mergeFrom(input);
	}

	@Override
	public GameBoostHeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			if (tag != 10) {
				if (tag != 16) {
					if (!input.skipField(tag)) {
						return this;
					}
				} else {
					this.useTime = input.readInt64();
				}
			} else {
				// Counts the consecutive tag-10 entries starting here, so the array is resized
				// once per run. Example: one stored name and a run of two give a new array of
				// three. Index 0 is copied, index 1 is read and followed by readTag to consume the
				// next tag 10, and index 2 is read last without readTag, so the outer loop reads
				// the tag after the run.
				int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
				String[] names = this.packageNames;
				int length = names == null ? 0 : names.length;
				String[] newArray = new String[(repeatedFieldArrayLength + length)];
				if (length != 0) {
					System.arraycopy(names, 0, newArray, 0, length);
				}
				while (length < newArray.length - 1) {
					newArray[length] = input.readString();
					input.readTag();
					length++;
				}
				newArray[length] = input.readString();
				this.packageNames = newArray;
			}
		}
	}
}
