% [pks,locs]=findpeaks(v): the local maxima of the data v, the values greater than their
% neighbours (the ends are none), and where they are; of a flat top, its first point.
function [pks,locs]=findpeaks(v)
  n=numel(v);
  pks=[];
  locs=[];
  k=2;
  while k<n
    if v(k)>v(k-1)
      e=k;
      while e<n
        if v(e+1)~=v(k)
          break;
        end
        e=e+1;
      end
      if e<n
        if v(e+1)<v(k)
          pks=[pks v(k)];
          locs=[locs k];
        end
      end
      k=e+1;
    else
      k=k+1;
    end
  end
  if size(v,1)~=1 & numel(pks)>1
    pks=pks.';
    locs=locs.';
  end
end
