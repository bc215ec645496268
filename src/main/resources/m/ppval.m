% ppval(pp,xi): value at xi (a number or a vector) of the piecewise polynomial pp, as spline(x,y)
% gives it: a row a piece, its break (where it starts) and then its coefficients, highest power
% first, in powers of the distance from that break. Before the first break the first piece holds,
% past the last break the last one.
function yi=ppval(pp,xi)
  n=size(pp,1);
  yi=xi;
  for j=1:numel(xi)
    t=xi(j);
    i=1;
    while i<n
      if t<pp(i+1,1)
        break;
      end
      i=i+1;
    end
    s=t-pp(i,1);
    v=0;
    for k=2:size(pp,2)
      v=v*s+pp(i,k);
    end
    yi(j)=v;
  end
end
