import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the containers GLLib reads: a pack (GLLib.Pack_Open/Pack_ReadData), an array record
 * (GLLib.Mem_ReadArray), a string table (cGame.Str_LoadPack) and the MIME list (GLLib.Pack_LoadMIME).
 *
 * Pack file, little-endian, one sub-pack, nothing compressed:
 *   u16 nbData, u16 1 (sub-packs), u16 0 (first record of sub-pack 0),
 *   u32 offset[nbData + 1] (absolute positions in the file; record i is [offset[i], offset[i+1])),
 *   then the records. A non-empty record is a type byte (below 127: stored, value = MIME index)
 *   followed by its payload; an empty record has no byte at all (Pack_ReadData gives byte[0]).
 */
final class PackWriter {
	private final List<byte[]> records = new ArrayList<>();

	/** Adds a record with type byte 0; returns its index. */
	int add(byte[] payload) {
		return add(0, payload);
	}

	/** Adds a record: type byte (MIME index, 0..126) then the payload. */
	int add(int type, byte[] payload) {
		byte[] r = new byte[payload.length + 1];
		r[0] = (byte) type;
		System.arraycopy(payload, 0, r, 1, payload.length);
		records.add(r);
		return records.size() - 1;
	}

	/** Adds an empty record (a null sprite, an unused sound). */
	int empty() {
		records.add(new byte[0]);
		return records.size() - 1;
	}

	int size() {
		return records.size();
	}

	void write(File f) throws IOException {
		Bytes b = new Bytes().u16(records.size()).u16(1).u16(0);
		int off = 6 + 4 * (records.size() + 1);
		for (byte[] r : records) {
			b.u32(off);
			off += r.length;
		}
		b.u32(off);
		for (byte[] r : records)
			b.raw(r);
		save(f, b.get());
	}

	static void save(File f, byte[] data) throws IOException {
		try (OutputStream o = new FileOutputStream(f)) {
			o.write(data);
		}
	}

	// ---- Mem_ReadArray records: header byte = type | 8 (u16 count) | width << 4 ----

	/** byte[]: header 0x08, u16 count, bytes. */
	static byte[] bytes(byte[] a) {
		return new Bytes().u8(0x08).u16(a.length).raw(a).get();
	}

	/** short[] of int16 values: header 0x19. */
	static byte[] shorts(short[] a) {
		Bytes b = new Bytes().u8(0x19).u16(a.length);
		for (short v : a)
			b.u16(v);
		return b.get();
	}

	/** int[] of int32 values: header 0x2A. */
	static byte[] ints(int[] a) {
		Bytes b = new Bytes().u8(0x2A).u16(a.length);
		for (int v : a)
			b.u32(v);
		return b.get();
	}

	// ---- string table (cGame.Str_LoadPack): u16 LE count, then readUTF entries (u16 BE length) ----

	static byte[] strings(String[] s) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write(s.length & 0xFF);
		bo.write(s.length >> 8 & 0xFF);
		DataOutputStream d = new DataOutputStream(bo);
		for (String t : s)
			d.writeUTF(t == null ? "" : t);
		d.flush();
		return bo.toByteArray();
	}

	// ---- MIME list (not a pack): u8 count, then per entry u8 length + ASCII ----

	static byte[] mime(String... types) {
		Bytes b = new Bytes().u8(types.length);
		for (String t : types)
			b.u8(t.length()).raw(t.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		return b.get();
	}

	/** Little-endian byte buffer. */
	static final class Bytes {
		private final ByteArrayOutputStream o = new ByteArrayOutputStream();

		Bytes u8(int v) {
			o.write(v);
			return this;
		}

		Bytes u16(int v) {
			o.write(v);
			o.write(v >> 8);
			return this;
		}

		Bytes u32(int v) {
			return u16(v).u16(v >> 16);
		}

		Bytes raw(byte[] b) {
			o.write(b, 0, b.length);
			return this;
		}

		int size() {
			return o.size();
		}

		byte[] get() {
			return o.toByteArray();
		}
	}
}
