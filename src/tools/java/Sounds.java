/**
 * Pack /23: 30 sounds (cGame.game_LoadSoundSystem), each a WAV file (8-bit unsigned mono, 8 kHz)
 * with type byte 0 = MIME "audio/x-wav" in /0. Ids 0..9 are music (channel 0): a 1.6 s tune of
 * eight soft notes, each id its own key and order. Ids 10..29 are effects (channel 1): one short
 * sweep or blip, each id its own pitch.
 */
final class Sounds {
	static final int RATE = 8000;

	static PackWriter pack() {
		PackWriter p = new PackWriter();
		for (int id = 0; id < 30; id++)
			p.add(0, wav(id < 10 ? music(id) : effect(id)));
		return p;
	}

	/** Eight 0.2 s notes of a major scale from a root that rises with the id. */
	static byte[] music(int id) {
		int[] scale = { 0, 2, 4, 5, 7, 9, 11, 12 };
		int[] order = { 0, 2, 4, 7, 4, 5, 2, 0 };
		double root = 196 * Math.pow(2, id * 2 / 12.0); // a whole tone higher per id
		int n = RATE / 5;
		byte[] pcm = new byte[n * 8];
		for (int k = 0; k < 8; k++) {
			int step = scale[order[(k + id) % 8]];
			double f = root * Math.pow(2, step / 12.0);
			for (int i = 0; i < n; i++) {
				double env = Math.min(1, Math.min(i, n - i) / 200.0);
				double v = Math.sin(2 * Math.PI * f * i / RATE) + 0.3 * Math.sin(4 * Math.PI * f * i / RATE);
				pcm[k * n + i] = sample(0.35 * env * v);
			}
		}
		return pcm;
	}

	/** A 0.12..0.3 s square-wave sweep; even ids rise, odd ids fall. */
	static byte[] effect(int id) {
		int n = RATE * (12 + (id % 4) * 6) / 100;
		double f0 = 300 + (id - 10) * 60, f1 = id % 2 == 0 ? f0 * 2 : f0 / 2;
		byte[] pcm = new byte[n];
		double phase = 0;
		for (int i = 0; i < n; i++) {
			double t = (double) i / n;
			phase += (f0 + (f1 - f0) * t) / RATE;
			double v = (phase % 1) < 0.5 ? 1 : -1;
			pcm[i] = sample(0.3 * (1 - t) * v);
		}
		return pcm;
	}

	/** -1..1 to an unsigned 8-bit sample. */
	static byte sample(double v) {
		return (byte) (128 + (int) Math.round(Math.max(-1, Math.min(1, v)) * 127));
	}

	/** A RIFF/WAVE file around 8-bit mono PCM. */
	static byte[] wav(byte[] pcm) {
		return new PackWriter.Bytes().raw(ascii("RIFF")).u32(36 + pcm.length).raw(ascii("WAVE"))
				.raw(ascii("fmt ")).u32(16).u16(1).u16(1).u32(RATE).u32(RATE).u16(1).u16(8)
				.raw(ascii("data")).u32(pcm.length).raw(pcm).get();
	}

	static byte[] ascii(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}
}
